/*
 * App config parsed from JSON with snake_case fields: a start image, a list of guide image
 * addresses and a layout block holding a main color string.
 */
package com.zendetor.job.bean;

import java.util.List;

public class ConfigBean {
    private String app_start_image;
    private List<String> app_guide_image;
    private SystemAppLayout system_app_layout;

    public String getAppStartImage() { return app_start_image; }
    public List<String> getAppGuideImage() { return app_guide_image; }
    public SystemAppLayout getSystem_app_layout() { return system_app_layout; }

    public static class SystemAppLayout {
        private String main_color;

        public String getMain_color() { return main_color; }
    }
}
