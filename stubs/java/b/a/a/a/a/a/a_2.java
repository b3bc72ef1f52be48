// Stand-in for the Play services advertising-id Info (not available here): a() = getId.
package b.a.a.a.a.a;

public class a_2 {
    private final String id;

    a_2(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
