/*
 * Holds the display state of one revision entry in plain fields behind getters and setters: a
 * flag, an id and groups of key-value detail lists. It carries no Gson annotations, so any JSON
 * binding would follow the field names.
 */
package hash.com.app.rc_project.Model_class;

import java.util.ArrayList;

public class RevisionModel {

    /**
     * Starts as false until setIs_show is called.
     */
    boolean is_show;

    String revision_id="";
    /**
     * Has no initializer, so getDetailLists returns null until the setter runs.
     */
    ArrayList<ArrayList<KeyValueData>> detailLists;

    public ArrayList<ArrayList<KeyValueData>> getDetailLists() {
        return detailLists;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * through getDetailLists.
     */
    public void setDetailLists(ArrayList<ArrayList<KeyValueData>> detailLists) {
        this.detailLists = detailLists;
    }


    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public String getRevision_id() {
        return revision_id;
    }

    public void setRevision_id(String revision_id) {
        this.revision_id = revision_id;
    }
}
