/*
 * Describes one release: vc and version, notes, a download url, the file's MD5 and size, a forced
 * flag, a creation date and the vs flag. Apart from accessors, updateFrom merges another
 * UpdateInfo into this one. It takes note, url, vc, version and fileMD5 only when Fusion.isEmpty
 * does not report them empty, and it always takes fileSize.
 */
package com.elvator.group.entity;

import com.mm.apidoc.ApiBeanDoc;
import com.mm.persistence.IVSBased;
import com.elvator.support.Fusion;

import java.util.Date;

/**
 * @ClassName: UpdateInfo
 * @Description: 系统更新版本信息
 *
 */
@ApiBeanDoc("更新实体")
public class UpdateInfo implements IVSBased {

  @ApiBeanDoc("创建时间")
  private Date cdate;

  @ApiBeanDoc(" 是否是强制版本")
  private boolean forced;

  @ApiBeanDoc("实体ID")
  private int id;

  @ApiBeanDoc("升级内容")
  private String note;

  @ApiBeanDoc("默认渠道下载地址")
  private String url;

  @ApiBeanDoc("版本号")
  private int vc;

  @ApiBeanDoc("版本实体")
  private String version;

  @ApiBeanDoc("文件MD5校验码")
  private String fileMD5;

  @ApiBeanDoc("文件大小")
  private long fileSize;

  private boolean vs;

  public Date getCdate() {
    return cdate;
  }

  public String getFileMD5() {
    return fileMD5;
  }

  public long getFileSize() {
    return fileSize;
  }

  @Override
  public int getId() {
    return id;
  }

  public String getNote() {
    return note;
  }

  public String getUrl() {
    return url;
  }

  public int getVc() {
    return vc;
  }

  public String getVersion() {
    return version;
  }

  public boolean isForced() {
    return forced;
  }

  @Override
  public boolean isVs() {
    return vs;
  }

  public void setCdate(Date cdate) {
    this.cdate = cdate;
  }

  public void setFileMD5(String fileMD5) {
    this.fileMD5 = fileMD5;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public void setForced(boolean forced) {
    this.forced = forced;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setVc(int vc) {
    this.vc = vc;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  @Override
  public void setVs(boolean vs) {
    this.vs = vs;
  }

  @Override
  public <T extends IVSBased> void updateFrom(T based) {
    if (based instanceof UpdateInfo) {
      UpdateInfo info = (UpdateInfo) based;
      if (!Fusion.isEmpty(info.getNote())) {
        this.setNote(info.getNote());
      }
      if (!Fusion.isEmpty(info.getUrl())) {
        this.setUrl(info.getUrl());
      }
      // vc is an int, so the check uses Fusion.isEmpty's int form. What that form counts as empty
      // decides whether an incoming zero replaces the stored vc.
      if (!Fusion.isEmpty(info.getVc())) {
        this.setVc(info.getVc());
      }
      if (!Fusion.isEmpty(info.getVersion())) {
        this.setVersion(info.getVersion());
      }
      if (!Fusion.isEmpty(info.getFileMD5())) {
        this.setFileMD5(info.getFileMD5());
      }
      // Writes the incoming size to standard output before it is copied.
      System.out.println(info.getFileSize());
      // Unlike the fields above, the size has no emptiness check, so an incoming 0 replaces a
      // stored size.
      this.setFileSize(info.getFileSize());
    }
  }

}
