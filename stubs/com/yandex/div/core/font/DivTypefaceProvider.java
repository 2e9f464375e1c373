// Stand-in for DivKit's typeface provider (a parameter type only).
package com.yandex.div.core.font;

public class DivTypefaceProvider {
}
