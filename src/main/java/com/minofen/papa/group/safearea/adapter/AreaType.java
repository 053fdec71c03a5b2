/*
 * View types SafeAreaAdapter reports for area, add and empty cards, each with a fixed int.
 */
package com.minofen.papa.group.safearea.adapter;

enum AreaType {
    AREA(1),
    Add_AREA(2),
    EMPTY(3);

    private int typeValue;

    private AreaType(int typeValue) {

        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
