/*
 * A saved address parsed by Gson, with id, name, a location list and the owning company. select
 * and company also have setters for changes made on the device, such as marking the chosen row.
 */
package com.zendetor.job.bean;

import java.util.List;

public class AddressUsedBean {
    private int id;
    private String name;
    private List<Double> location;
    private boolean select;
    private CompanyBean company;

    public int getId() { return id; }
    public String getName() { return name; }
    public List<Double> getLocation() { return location; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public CompanyBean getCompany() { return company; }
    public void setCompany(CompanyBean company) { this.company = company; }
}
