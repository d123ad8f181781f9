// Stand-in for the maker's rounded-corner image transformation (com.u1city.androidframe.Component.imageLoader.gilde), not served:
// only the corner choice that ImageLoaderProxy takes.
package com.u1city.androidframe.Component.imageLoader.gilde;

public class RoundedCornersTransformation {
    public enum CornerType {
        ALL, TOP
    }
}
