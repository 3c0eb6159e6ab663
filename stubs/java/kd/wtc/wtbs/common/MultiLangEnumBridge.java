/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.wtc.wtbs.common;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {
    private final String text;

    private final String resourceId;

    private final String projectName;

    public MultiLangEnumBridge(String text, String resourceId, String projectName) {
        this.text = text;
        this.resourceId = resourceId;
        this.projectName = projectName;
    }

    public String loadKDString() {
        return ResManager.loadKDString(text, resourceId, projectName);
    }
}
