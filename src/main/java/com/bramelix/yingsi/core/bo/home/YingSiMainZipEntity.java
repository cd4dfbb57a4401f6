/*
 * Flattens a head entity and a paged data entity into one list of BaseMultiItemEntity. The list
 * holds the head item, then an extra item of type 1, then the page's items. The page's next cursor
 * is exposed separately.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页最初的数据组合体实体类
 */
public class YingSiMainZipEntity {

    public YingSiMainEntity yingSiMainEntity;
    public YingSiMainDataEntity yingSiMainDataEntity;

    public YingSiMainZipEntity() {
    }

    public YingSiMainZipEntity(YingSiMainEntity yingSiMainEntity, YingSiMainDataEntity yingSiMainDataEntity) {
        this.yingSiMainEntity = yingSiMainEntity;
        this.yingSiMainDataEntity = yingSiMainDataEntity;
    }

    public List<BaseMultiItemEntity> getList() {
        List<BaseMultiItemEntity> list = new ArrayList<>();

        // The type-1 item is added only together with the head entity; with neither source present
        // the result is an empty list, never null.
        if(yingSiMainEntity!=null){
            //最初的项
            list.add(0,yingSiMainEntity);

            //额外的类型
            BaseMultiItemEntity baseMultiItemEntity = new BaseMultiItemEntity();
            baseMultiItemEntity.setItemType(1);//添加一个类型的头部
            list.add(baseMultiItemEntity);
        }

        List dataList = yingSiMainDataEntity!=null ? yingSiMainDataEntity.getList():null;
        if (dataList!=null && dataList.size()>0){
            list.addAll(dataList);
        }

        return list;
    }

    public String getNext() {
        // Returns an empty string rather than null when there is no data entity.
        return yingSiMainDataEntity !=null ? yingSiMainDataEntity.getNext():"";
    }
}
