/*
 * Face detection result holding gender, age, an image string and a beauty score, with two helpers
 * that turn the score into display text. getBeautyScoreText passes the float to NumberFormatter.
 * getBeautyScoreFormatText places that text into a string resource through ResourceUtils.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.weitu666.weitu.R;

import unnamed.NumberFormatter;
import unnamed.ResourceUtils;

public class FaceInfoDetectDataEntity {

    public int gender;
    public int age;
    public String image;
    public float beautyScore;

    public int getAge() {
        return age;
    }

    public float getBeautyScore() {
        return beautyScore;
    }

    public int getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }

    /**
     * Builds on getBeautyScoreText, so any change to how the score is formatted shows up here too.
     */
    public String getBeautyScoreFormatText() {
        return ResourceUtils.getFormattedString(R.string.ys_face_auth_score_title_txt, getBeautyScoreText());
    }

    public String getBeautyScoreText() {
        return NumberFormatter.format(beautyScore);
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBeautyScore(float beautyScore) {
        this.beautyScore = beautyScore;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "FaceInfoDetectDataEntity{" +
                "gender=" + gender +
                ", age=" + age +
                ", image='" + image + '\'' +
                ", beautyScore=" + beautyScore +
                '}';
    }
}
