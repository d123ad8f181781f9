// Stand-in for the maker's phone check (com.u1city.androidframe.common.text.PhoneUtil): TextValidator's mobile rule.
package com.u1city.androidframe.common.text;

public class PhoneUtil extends TextValidator {
}
