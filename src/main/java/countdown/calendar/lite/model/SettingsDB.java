/*
 * Holds one settings record as an integer id, kind and value plus a string value_str. The
 * constructor assigns all four through the setters, and nothing here checks or converts them.
 */
package countdown.calendar.lite.model;

public class SettingsDB
{
  private Integer id;
  private Integer kind;
  private Integer value;
  public SettingsDB(Integer id, Integer kind, Integer value,String value_str) {
    setId(id);
    setKind(kind);
    setValue(value);
    setValue_str(value_str);
  }
  private String value_str;

  public String getValue_str() {
    return value_str;
  }

  public void setValue_str(String value_str) {
    this.value_str = value_str;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public Integer getId() {
    return this.id;
  }

  public void setKind(Integer kind) {
    this.kind = kind;
  }

  public Integer getKind() {
    return this.kind;
  }

  public void setValue(Integer value) {
    this.value = value;
  }

  public Integer getValue() {
    return this.value;
  }
}
