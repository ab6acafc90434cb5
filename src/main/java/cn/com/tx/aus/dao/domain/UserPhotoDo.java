/*
 * One user photo, serializable so a list of them can travel as an intent extra.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class UserPhotoDo implements Serializable {
  private Integer uid;
  private String pic;

  public Integer getUid() { return uid; }
  public String getPic() { return pic; }
}
