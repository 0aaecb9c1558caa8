/*
 * Models one contact: id, name, nickname and birthday strings plus lists of phones, emails,
 * addresses, notes and companies. Each list element is a small nested type filled through its
 * constructor.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class ContactsBean {

    public String id;
    public String name;
    public String nickName;
    public String birthday;

    public List<ContactPhone> phones;
    public List<ContactsEmail> emails;
    public List<ContactsAddress> addresses;
    public List<String> notes;
    public List<ContactsCompany> company;

    public static class ContactPhone {
        public String phone;
        public String userType;

        public ContactPhone(String phone, String userType) {
            this.phone = phone;
            this.userType = userType;
        }
    }

    public static class ContactsEmail {
        public String address;
        public String type;

        public ContactsEmail(String address, String type) {
            this.address = address;
            this.type = type;
        }
    }

    public static class ContactsAddress {
        public String poBox;
        public String street;
        public String city;
        public String state;
        public String postalCode;
        public String country;
        public String type;

        /**
         * asString starts empty and the constructor never sets it, so it stays empty until a
         * caller assigns it.
         */
        public String asString = "";

        /**
         * Parameters arrive as poBox, street, city, state, postalCode, country, type. The
         * assignments below run in a different order, but each value lands in its matching field,
         * so reordering the parameters means checking every assignment.
         */
        public ContactsAddress(String poBox, String street, String city, String state, String postalCode, String country, String type) {
            this.poBox = poBox;
            this.street = street;
            this.city = city;
            this.country = country;
            this.postalCode = postalCode;
            this.state = state;
            this.type = type;
        }
    }

    public static class ContactsCompany {
        public String company;
        public String jobTitle;

        public ContactsCompany(String company, String jobTitle) {
            this.company = company;
            this.jobTitle = jobTitle;
        }
    }

}
