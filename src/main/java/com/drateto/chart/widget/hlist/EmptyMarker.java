/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drateto.chart.widget.hlist;

class EmptyMarker
{
}
