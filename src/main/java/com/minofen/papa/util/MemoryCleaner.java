package com.minofen.papa.util;

/**
 * Asks the VM to free the memory that the closed screens and their pictures held.
 */
public class MemoryCleaner {

    public static void clean() {
        System.gc();
    }
}
