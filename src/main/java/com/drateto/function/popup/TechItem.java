/*
 * Holds one technical-indicator menu entry, giving its type as the OptionItem id and its name as
 * the display name.
 */
package com.drateto.function.popup;

import com.drateto.chart.config.MessageProperties;

import java.util.Properties;

/**
 * 技術選單物件
 */
public class TechItem implements OptionItem {
    public byte type;       // 在清單中的種類
    public int code;
    public String group;    // 放在哪一群組之下
    public String name;     // 清單名稱
    public int level;
    public int optionCount;
    public String extra;

    /**
     * Loaded once when the class initialises and shared by every instance.
     */
    protected static Properties defaults = MessageProperties.getProperties();

    public TechItem(byte type, int code, String group, String name) {
        this(type, code, group, name, 0, null);
    }

    public TechItem(byte type, int code, String group, String name,
                    int level, String extra, int... opts) {
        super();
        this.type = type;
        this.code = code;
        this.group = group;
        this.name = name;
        this.level = level;
        this.extra = extra;
        // Only the number of trailing option values is kept, not the values; the four-argument
        // constructor gives 0.
        this.optionCount = opts.length;
    }

    public String getFullName() {
        // Group A with name B gives "A-B"; without a group, just the name.
        return group == null ? name : new StringBuilder().append(group).append("-").append(name).toString();
    }

    @Override
    public int getId() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }
}
