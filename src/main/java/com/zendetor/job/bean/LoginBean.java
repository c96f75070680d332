/*
 * Stored login holding a token and company info; any non-null company info marks a company
 * account.
 */
package com.zendetor.job.bean;

public class LoginBean {
    private String token;
    private CompanyBean company_info;

    public String getToken() { return token; }
    public CompanyBean getCompanyInfo() { return company_info; }
    public boolean isCompanyAccount() { return company_info != null; }
}
