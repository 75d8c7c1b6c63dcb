/*
 * Two operations on the extra view; neither takes arguments nor returns a result.
 */
package com.fenralia.jude.api.inf.view;

public interface IExtraViewManager {
    void showHideExtraView();
    void showExtraView();
}
