// Stand-in for WorldEdit's BlockVector: the position of a block, each coordinate floored.
package com.sk89q.worldedit;

public class BlockVector {

    private final int x;
    private final int y;
    private final int z;

    public BlockVector(double x, double y, double z) {
        this.x = (int) Math.floor(x);
        this.y = (int) Math.floor(y);
        this.z = (int) Math.floor(z);
    }

    public int getBlockX() {
        return this.x;
    }

    public int getBlockY() {
        return this.y;
    }

    public int getBlockZ() {
        return this.z;
    }
}
