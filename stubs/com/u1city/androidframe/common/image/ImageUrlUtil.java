// Stand-in for the maker's image-URL sizer under its other name (com.u1city.androidframe.common.image.ImageUrlUtil): same as ImageUrlHelper.
package com.u1city.androidframe.common.image;

public class ImageUrlUtil extends ImageUrlHelper {
}
