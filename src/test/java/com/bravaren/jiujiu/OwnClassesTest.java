package com.bravaren.jiujiu;

import static org.junit.Assert.assertNull;

import com.bravaren.jiujiu.bean.ConponsBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import org.junit.Test;

/** The rule the screens' null checks rest on, which no job's answer reaches: bad JSON gives null. */
public class OwnClassesTest {

    @Test
    public void jsonUtilGivesNullOnBadInput() {
        assertNull(JsonUtil.fromJson("not json", new TypeReference<ConponsBean>() {
        }));
        assertNull(JsonUtil.fromJson("", new TypeReference<ConponsBean>() {
        }));
    }
}
