/*
 * Holds a school record (province, city, area, name, id and a validity flag) and merges another
 * School into itself through updateFrom. The getters and setters only read and write fields.
 * updateFrom is the only method with logic, and it never changes id or vs.
 */
package com.elvator.group.entity;

import com.mm.apidoc.ApiBeanDoc;
import com.mm.persistence.IVSBased;
import com.elvator.support.Fusion;

/**
 * 
 * @ClassName: School
 * @Description: 学校实体类
 *
 */
@ApiBeanDoc("学校")
public class School implements IVSBased {

	@ApiBeanDoc("区")
	private String area;

	@ApiBeanDoc("城市")
	private String city;

	@ApiBeanDoc("实体ID")
	private int id;

	@ApiBeanDoc("名称")
	private String name;

	@ApiBeanDoc("省份")
	private String province;
	
	@ApiBeanDoc("是否有效")
	private boolean vs;

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	@Override
	public boolean isVs() {
		return vs;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}
	
	@Override
	public void setVs(boolean vs) {
		this.vs = vs;
	}
	
	@Override
	public <T extends IVSBased> void updateFrom(T based) {
		if (based instanceof School) {
			School school = (School) based;
			if (!Fusion.isEmpty(school.getName())) {
				setName(school.getName());
			}
			if (!Fusion.isEmpty(school.getCity())) {
				setCity(school.getCity());
			}
			if (!Fusion.isEmpty(school.getProvince())) {
				setProvince(school.getProvince());
			}
			// Checks this entity's own city, which the step above may just have filled. So when
			// the source has an area and a city, both are taken, but when the source has an area
			// and no city and this entity has no city either, the old area stays.
			if (!Fusion.isEmpty(school.getArea()) && !Fusion.isEmpty(getCity())) {
				setArea(school.getArea());
			}
		}
	}

}
