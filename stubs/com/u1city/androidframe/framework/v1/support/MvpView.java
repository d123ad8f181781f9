// Stand-in for the maker's MVP view marker (com.u1city.androidframe.framework.v1.support), not served: written from its callers.
package com.u1city.androidframe.framework.v1.support;

/** A screen that a presenter reports to. */
public interface MvpView {
}
