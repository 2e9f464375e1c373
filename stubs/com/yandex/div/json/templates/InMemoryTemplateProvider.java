// Stand-in for DivKit's InMemoryTemplateProvider: templatesMap maps template ids to templates.
package com.yandex.div.json.templates;

import com.yandex.div.json.JsonTemplate;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InMemoryTemplateProvider {
    public final Map<String, JsonTemplate> templatesMap = new LinkedHashMap<>();
}
