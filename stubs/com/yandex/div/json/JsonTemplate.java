// Stand-in for DivKit's JsonTemplate, a parsed div template.
package com.yandex.div.json;

public class JsonTemplate {
}
