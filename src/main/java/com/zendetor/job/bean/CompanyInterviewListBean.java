/*
 * Nested types for one interview record parsed from JSON: status, date string, address, job title,
 * company and the candidate's resume with photo. gender is a boxed Integer, so a missing value
 * stays null instead of becoming zero.
 */
package com.zendetor.job.bean;

public class CompanyInterviewListBean {

    public static class InterviewBean {
        public int status;
        public String date;
        public String address;
        public Info info;
        public CompanyBean company;
        public Resume resume;
    }

    public static class Info {
        public String title;
    }

    public static class Resume {
        public String name;
        public int age;
        public Integer gender;
        public String edu_value;
        public String work_exp_value;
        public Photo user_photo;
    }

    public static class Photo {
        public String url;
    }
}
