/*
 * Contract for requesting one page of design cases, given page size and page number.
 */
package com.meldarex.meijia.module.home.p;

public interface CaseStylePresenter {
    void getDesignList(int limit, int page);
}
