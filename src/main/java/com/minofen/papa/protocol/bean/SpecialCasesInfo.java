package com.minofen.papa.protocol.bean;

/**
 * One preset tag of the allergy list and whether it is selected.
 */
public class SpecialCasesInfo {
    private String text;
    private boolean select;

    public SpecialCasesInfo(String text, boolean select) {
        this.text = text;
        this.select = select;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
