/*
 * Profile of a user, filled by Gson from server JSON and stored as JSON in the user table. Fields
 * missing from the JSON stay null, which callers test with NumericUtil.isNullOr0 or
 * StringUtil.isNotBlank.
 */
package cn.com.tx.aus.dao.domain;

public class UserDo {
  /**
   * vip is a bit set read through VipUtil; vip and coin are overwritten by VipInfoHandler.
   */
  private Integer uid, vip, coin, age, height;
  /**
   * faceLocal is read as a device file path by UpdateFaceRunnable.
   */
  private String nick, face, faceLocal, phone, marry, edu;
  private Boolean vId, vPhone;

  public Integer getUid() { return uid; }
  public void setUid(Integer uid) { this.uid = uid; }
  public String getNick() { return nick; }
  public String getFace() { return face; }
  public String getFaceLocal() { return faceLocal; }
  public void setFaceLocal(String faceLocal) { this.faceLocal = faceLocal; }
  public Integer getVip() { return vip; }
  public void setVip(Integer vip) { this.vip = vip; }
  public Integer getCoin() { return coin; }
  public void setCoin(Integer coin) { this.coin = coin; }
  public Boolean getVId() { return vId; }
  public Boolean getVPhone() { return vPhone; }
  public String getPhone() { return phone; }
  public Integer getAge() { return age; }
  public Integer getHeight() { return height; }
  public String getMarry() { return marry; }
  public String getEdu() { return edu; }
}
