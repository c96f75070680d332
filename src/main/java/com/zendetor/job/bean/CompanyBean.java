/*
 * Company name and logo, filled from JSON through public fields.
 */
package com.zendetor.job.bean;

public class CompanyBean {
    public String name;
    public String logo;
}
