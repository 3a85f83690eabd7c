/*
 * Display details for one user row. Five private fields are filled through the five-argument
 * constructor or through setters. The public title and value fields are mapped by Gson from
 * txttitle and txtvalue.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

public class UserDetails {
    private String name;
    private String email;
    private String contact;
    private String salescunsultant;
    private String wordcount;
    @SerializedName("txtvalue")
    public String value;
    @SerializedName("txttitle")
    public String title;




    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getSalescunsultant() {
        return salescunsultant;
    }

    public void setSalescunsultant(String salescunsultant) {
        this.salescunsultant = salescunsultant;
    }

    public String getWordcount() {
        return wordcount;
    }

    public void setWordcount(String wordcount) {
        this.wordcount = wordcount;
    }



    /**
     * Fills only the five private fields and leaves title and value null.
     */
    public UserDetails(String name, String email, String contact, String salescunsultant, String wordcount) {
        this.name = name;
        this.email = email;
        this.contact = contact;
        this.salescunsultant = salescunsultant;
        this.wordcount = wordcount;
    }

    /**
     * Sets title and value to empty strings, so they are never null here. The five private fields
     * stay null until setters are called.
     */
    public UserDetails() {
        title = "";
        value= "";

    }
}
