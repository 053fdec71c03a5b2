/*
 * Lets a locator hand over to the other provider: AMap calls switchToGms, Google calls
 * switchToAmap.
 */
package com.minofen.papa.util.location;

public interface LocationStrategy {
    void switchToGms();

    void switchToAmap();

}
