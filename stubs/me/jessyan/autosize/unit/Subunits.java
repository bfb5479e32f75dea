// Stand-in for AndroidAutoSize Subunits: the subunits a layout may be adapted in.
package me.jessyan.autosize.unit;

public enum Subunits {
    MM
}
