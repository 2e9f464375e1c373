// Stand-in for DivKit's ParsingErrorLogger (a parameter type only).
package com.yandex.div.json;

public class ParsingErrorLogger {
}
