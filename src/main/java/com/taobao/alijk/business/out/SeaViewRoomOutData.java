/*
 * Groups SeaViewRoomBlockData banners under a type string and, as a list item bean, names the
 * provider that renders it.
 */
package com.taobao.alijk.business.out;

import com.taobao.alijk.adapter.provider.DivideEqualComponentProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

import java.io.Serializable;
import java.util.List;

public class SeaViewRoomOutData implements IItemBean, Serializable{

	private static final long serialVersionUID = 6681103177403864012L;

	public List<SeaViewRoomBlockData> banners;

    public String type;

	/**
	 * The matching path and the fallback path both return DivideEqualComponentProvider, so any
	 * type, null included, renders with it. equals is called on the constant, so a null type does
	 * not throw.
	 */
	@Override
	public Class<? extends IViewProvider> getViewProviderClass() {
		if (Type.one_fixed.equals(type) || Type.two_fixed.equals(type)){
            return DivideEqualComponentProvider.class;
        }

		return DivideEqualComponentProvider.class;
	}

    interface Type{
        String one_fixed = "one_fixed";
        String two_fixed = "two_fixed";
    }
}
