/*
 * Wraps a list of HomeHealthCard items as one list row drawn by HealthCardTemplateProvider, which
 * reads the cards back through getItemList as HealthCardDataInterface values.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.HomeHealthCard;
import com.taobao.alijk.template.provider.HealthCardTemplateProvider;
import com.taobao.alijk.template.view.HealthCardView;

import java.util.ArrayList;
import java.util.List;

public class HealthCardBean implements IItemBean, HealthCardTemplateProvider.HealthCardTemplateInterface{

    List<HealthCardView.HealthCardDataInterface> healthCardList = new ArrayList<>();

    public HealthCardBean(List< HomeHealthCard > HomeHealthCardList) {
        // Copies the cards into this bean's own list, so later changes to the caller's list do not
        // show here; a null list throws.
        healthCardList.addAll(HomeHealthCardList);
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HealthCardTemplateProvider.class;
    }

    @Override
    public List<HealthCardView.HealthCardDataInterface> getItemList() {
        return healthCardList;
    }
}
