/*
 * Aggregates the modules of one main-page response: family module, banners, health topics, news
 * types, live videos, red packet rain, diagnosis records, and assorted URLs and flags. Most fields
 * are private, with getter and setter pairs that store and return references unchanged.
 * homePageDTO and slidingModule are public and have no accessors. The class implements both the
 * network data interface and Serializable, so serializing an instance needs the runtime type of
 * every non-null field to be serializable too.
 */
package com.taobao.alijk.business.out;

import com.taobao.alijk.business.HealthServiceInfo;
import com.taobao.alijk.business.HomeFamilyInfo;
import com.taobao.alijk.model.HomeHealthTopicsData;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MainPageOutData implements IMTOPDataObject, Serializable {
    /**
     * Changing this value breaks deserialization of instances written with the old value.
     */
    private static final long serialVersionUID = 1552018424335362684L;
    private HomeFamilyInfo familyModuleDTO;
    /** 轮播图 */
    private List<PictureDTO>  bannerList;
    /** 健康话题 */
    private HomeHealthTopicsData healthTopicDTO;
    /** 资讯数据 */
    private List<NewsTitleDTO> infoTypeList;
    private String              medicationConsultationUrl;// 用药咨询url;

    private String              b2cDetailDomain;

    private String              drugSeekingUrl;//找药Url

    private String              registerUrl;//门诊预约url

    /**
     * An int, so it reads 0 when never set, and an unset flag cannot be told apart from an
     * explicit 0.
     */
    private int                 consultflag;//问诊开关
    
    private String              cartFrom ;
    
    private String              queryCondition;
    
    /**
     * Holds the red packet rain module, which is itself a list item bean that names its own view
     * provider.
     */
    private RedPacketRainOutData hotPacketRainVO;
    
    private BannerResponseDTO bannerResponseDTO;
    
    private String mallAddr;
    
    private DiagRecordListResponseDTO diagRecordListReponse;
    
    /** 更多会诊的url **/
    private String            moreDialogsJumpUrl;

    /** 直播信息 **/
    private List<LiveVideoDTO> liveModule;

    /** 直播更多跳转 **/
    private String moreLiveShowUrl;

    /**
     * Public with no accessor, so callers read and write it directly.
     */
    public HealthServiceInfo homePageDTO;

    /**
     * Also public without accessors and set directly.
     */
    public MoveIconOut slidingModule;

    public HomeFamilyInfo getFamilyModuleDTO() {
        return familyModuleDTO;
    }

    public void setFamilyModuleDTO(HomeFamilyInfo familyModuleDTO) {
        this.familyModuleDTO = familyModuleDTO;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it show up here.
     */
    public List<PictureDTO> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<PictureDTO> bannerList) {
        this.bannerList = bannerList;
    }

    public HomeHealthTopicsData getHealthTopicDTO() {
        return healthTopicDTO;
    }

    public void setHealthTopicDTO(HomeHealthTopicsData healthTopicDTO) {
        this.healthTopicDTO = healthTopicDTO;
    }

    public List<NewsTitleDTO> getInfoTypeList() {
        return infoTypeList;
    }

    public void setInfoTypeList(List<NewsTitleDTO> infoTypeList) {
        this.infoTypeList = infoTypeList;
    }

    /**
     * Reads the same field as getFamilyModuleDTO, which only setFamilyModuleDTO writes.
     */
    public HomeFamilyInfo getFamilyInfo() {
        return familyModuleDTO;
    }

    public String getMedicationConsultationUrl() {
        return medicationConsultationUrl;
    }

    public void setMedicationConsultationUrl(String medicationConsultationUrl) {
        this.medicationConsultationUrl = medicationConsultationUrl;
    }

    public String getB2cDetailDomain() {
        return b2cDetailDomain;
    }

    public void setB2cDetailDomain(String b2cDetailDomain) {
        this.b2cDetailDomain = b2cDetailDomain;
    }

    public String getDrugSeekingUrl() {
        return drugSeekingUrl;
    }

    public void setDrugSeekingUrl(String drugSeekingUrl) {
        this.drugSeekingUrl = drugSeekingUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public int getConsultflag() {
        return consultflag;
    }

    public void setConsultflag(int consultflag) {
        this.consultflag = consultflag;
    }

	public String getCartFrom() {
		return cartFrom;
	}

	public void setCartFrom(String cartFrom) {
		this.cartFrom = cartFrom;
	}

	public String getQueryCondition() {
		return queryCondition;
	}

	public void setQueryCondition(String queryCondition) {
		this.queryCondition = queryCondition;
	}

	public String getMallAddr() {
		return mallAddr;
	}

	public void setMallAddr(String mallAddr) {
		this.mallAddr = mallAddr;
	}

	public DiagRecordListResponseDTO getDiagRecordListReponse() {
		return diagRecordListReponse;
	}

	public void setDiagRecordListReponse(
			DiagRecordListResponseDTO diagRecordListReponse) {
		this.diagRecordListReponse = diagRecordListReponse;
	}

	@Override
    public String toString() {
		// Returns an empty string for every instance, so logging or concatenating this object
		// shows none of its fields.
		return "";
    }
    
    public RedPacketRainOutData getHotPacketRainVO() {
		return hotPacketRainVO;
	}
    
	public void setHotPacketRainVO(RedPacketRainOutData hotPacketRainVO) {
		this.hotPacketRainVO = hotPacketRainVO;
	}

    public BannerResponseDTO getBannerResponseDTO() {
        return bannerResponseDTO;
    }

    public void setBannerResponseDTO(BannerResponseDTO bannerResponseDTO) {
        this.bannerResponseDTO = bannerResponseDTO;
    }

    public String getMoreDialogsJumpUrl() {
        return moreDialogsJumpUrl;
    }

    public void setMoreDialogsJumpUrl(String moreDialogsJumpUrl) {
        this.moreDialogsJumpUrl = moreDialogsJumpUrl;
    }

    /**
     * Null until setLiveModule is called with a list, so check before iterating.
     */
    public List<LiveVideoDTO> getLiveModule(){
        return liveModule;
    }

    public void setLiveModule(List<LiveVideoDTO> liveModule ){
        this.liveModule = liveModule;
    }

    public String getMoreLiveShowUrl() {
        return moreLiveShowUrl;
    }

    public void setMoreLiveShowUrl(String moreLiveShowUrl) {
        this.moreLiveShowUrl = moreLiveShowUrl;
    }
}
