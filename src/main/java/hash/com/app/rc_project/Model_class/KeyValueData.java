package hash.com.app.rc_project.Model_class;

/**
 * One label and its value, as shown in the project and revision detail lists.
 */
public class KeyValueData {

    String key;
    String value;

    public KeyValueData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
