package com.minofen.papa.application;

//保护类型
public enum PapaConstants$ProtectType {
    TIMER(1),
    CRITICAL(2);
    private int value;
    
    PapaConstants$ProtectType(int value) {
        this.value = value;
    }
    
    /**
     * Codes differ from ordinal(): TIMER is 1, CRITICAL is 2.
     */
    public int getValue() {
        return value;
    }
}
