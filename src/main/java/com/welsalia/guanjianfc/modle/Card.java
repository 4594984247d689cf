/*
 * A LitePal-persisted card entry with a name, a comment, two class-path strings, an image id and a
 * has-data flag. The flag is never set by either constructor, so it stays false until setHaveData
 * is called with a list.
 */
package com.welsalia.guanjianfc.modle;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class Card extends LitePalSupport {

    private int homeImgId;
    private String cardName;
    private String cardComment;

    private String classPath;
    private String classPathAdd;

    //用来标识是否有数据
    private boolean isHaveData;

    /**
     * This constructor sets only classPathAdd, leaving the other strings null and homeImgId at 0.
     */
    public Card(String classPathAdd) {
        this.classPathAdd = classPathAdd;
    }


    /**
     * Note the argument order: name, comment, classPath, classPathAdd, then the image id last.
     */
    public Card(String cardName, String cardComment, String classPath, String classPathAdd, int homeImgId) {

        this.cardName = cardName;
        this.cardComment = cardComment;
        this.classPath = classPath;
        this.homeImgId = homeImgId;
        this.classPathAdd = classPathAdd;
    }

    public String getCardComment() {
        return cardComment;
    }

    public String getCardName() {
        return cardName;
    }


    public String getClassPath() {
        return classPath;
    }

    public String getClassPathAdd() {
        return classPathAdd;
    }


    /**
     * This returns the same field as getHomeImgId below, so both getters always agree.
     */
    public int gethome_img_id() {
        return homeImgId;
    }

    public void setCardComment(String cardComment) {
        this.cardComment = cardComment;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }


    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public void setClassPathAdd(String classPathAdd) {
        this.classPathAdd = classPathAdd;
    }

    public void setHomeImgId(int homeImgId) {
        this.homeImgId = homeImgId;
    }


    public int getHomeImgId() {
        return homeImgId;
    }

    public boolean isHaveData() {
        return isHaveData;
    }

    /**
     * Only the list's size is kept: it sets true for one or more elements and false for an empty
     * list. A null list throws NullPointerException from size().
     */
    public void setHaveData(List list) {
        if (list.size()>0) {
            isHaveData = true;
        }
        else isHaveData = false;
    }


}
