// Stand-in for AndroidAutoSize UnitsManager: records which subunit layouts are adapted in.
package me.jessyan.autosize.unit;

public class UnitsManager {
    private Subunits supportSubunits;

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        this.supportSubunits = supportSubunits;
        return this;
    }
}
