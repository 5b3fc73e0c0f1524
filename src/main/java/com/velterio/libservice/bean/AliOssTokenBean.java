/*
 * Mutable holder for the image-upload parameters: each private field has a getter that returns it
 * and a setter that stores the argument unchanged, with no validation, so unset Strings read as
 * null and an unset Expiration reads as 0.
 */
package com.velterio.libservice.bean;

/**
 * desc：阿里云上传图片参数实体类
 */
public class AliOssTokenBean {
    private String ImgDomain;
    private String BucketName;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    /**
     * A long with no unit fixed here; nothing in this class compares it with the current time or
     * refuses an expired value.
     */
    private long Expiration;

    public String getImgDomain() {
        return ImgDomain;
    }

    public void setImgDomain(String imgDomain) {
        ImgDomain = imgDomain;
    }

    public String getBucketName() {
        return BucketName;
    }

    public void setBucketName(String bucketName) {
        BucketName = bucketName;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public long getExpiration() {
        return Expiration;
    }

    public void setExpiration(long expiration) {
        Expiration = expiration;
    }
}
