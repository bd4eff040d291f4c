/*
 * Holds a doctor's profile as fourteen string fields with plain getters and setters, and lets
 * Android pass it between components as a Parcelable. writeToParcel writes the fields in one fixed
 * order, and the Parcel constructor reads them back in that same order, with CREATOR calling that
 * constructor. A Parcel carries no field names, so the two lists must stay in step; a mismatch
 * would load values into the wrong fields.
 */
package com.taobao.alijk.business.out;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorInfoDTO implements Parcelable {
    private String avatorOriginal;//头像大图
    private String departId;//科室编码
    private String departName;//科室编码反规范化
    private String docTitle;//职称
    private String docName;//医生姓名
    private String docPicUrl;//医生头像
    private String description;//医生简介
    private String hospitalName;//医院名称
    private String hospitalId;//医院编码
    private String organization;//组织code
    private String providerId;//服务包、save
    /**
     * The stock count is text like every other field here, so callers must parse it before
     * comparing or counting.
     */
    private String stockQuantity; //查询的服务可用库存数量。
    private String originalHospital;//原本医院信息
    private String originalDepartment;//原本科室信息

    public String getOriginalDepartment() {
        return originalDepartment;
    }

    public void setOriginalDepartment(String originalDepartment) {
        this.originalDepartment = originalDepartment;
    }

    public String getOriginalHospital() {
        return originalHospital;
    }

    public void setOriginalHospital(String originalHospital) {
        this.originalHospital = originalHospital;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(String stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public String getDocPicUrl() {
        return docPicUrl;
    }

    public void setDocPicUrl(String docPicUrl) {
        this.docPicUrl = docPicUrl;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getAvatorOriginal() {
        return avatorOriginal;
    }

    public void setAvatorOriginal(String avatorOriginal) {
        this.avatorOriginal = avatorOriginal;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, from avatorOriginal first to originalDepartment last. A
        // new field must be written here and read at the same position in the Parcel constructor.
        dest.writeString(this.avatorOriginal);
        dest.writeString(this.departId);
        dest.writeString(this.departName);
        dest.writeString(this.docTitle);
        dest.writeString(this.docName);
        dest.writeString(this.docPicUrl);
        dest.writeString(this.description);
        dest.writeString(this.hospitalName);
        dest.writeString(this.hospitalId);
        dest.writeString(this.organization);
        dest.writeString(this.providerId);
        dest.writeString(this.stockQuantity);
        dest.writeString(this.originalHospital);
        dest.writeString(this.originalDepartment);
    }

    /**
     * Leaves every field null for the setters to fill.
     */
    public DoctorInfoDTO() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; readString gives back null wherever
     * writeString wrote null.
     */
    protected DoctorInfoDTO(Parcel in) {
        this.avatorOriginal = in.readString();
        this.departId = in.readString();
        this.departName = in.readString();
        this.docTitle = in.readString();
        this.docName = in.readString();
        this.docPicUrl = in.readString();
        this.description = in.readString();
        this.hospitalName = in.readString();
        this.hospitalId = in.readString();
        this.organization = in.readString();
        this.providerId = in.readString();
        this.stockQuantity = in.readString();
        this.originalHospital = in.readString();
        this.originalDepartment = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named exactly CREATOR;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<DoctorInfoDTO> CREATOR = new Creator<DoctorInfoDTO>() {
        @Override
        public DoctorInfoDTO createFromParcel(Parcel source) {
            return new DoctorInfoDTO(source);
        }

        @Override
        public DoctorInfoDTO[] newArray(int size) {
            // Only allocates an array of the given size, with every slot null.
            return new DoctorInfoDTO[size];
        }
    };
}
