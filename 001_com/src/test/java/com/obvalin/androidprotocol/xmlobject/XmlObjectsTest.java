package com.obvalin.androidprotocol.xmlobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupMemberRspArgs;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupMember;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookInfo;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookRsp;
import com.obvalin.androidprotocol.xmlobject.contact.ContactGroupRspArgs;
import com.obvalin.androidprotocol.xmlobject.personal.PersonalRspArgs;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;

import org.junit.Test;

import java.util.Arrays;

public class XmlObjectsTest {

    private static final String GROUP = "<public-group pullType=\"Full\">"
            + "<list name=\"team\" uri=\"sip:g1\" max=\"200\" bulletin=\"hi\" extra=\"skipped\">"
            + "<entry uri=\"sip:1\" status=\"on\" owner=\"true\"><display-name>Ann</display-name></entry>"
            + "<entry uri=\"sip:2\"><display-name>Bob</display-name><unknown>x</unknown></entry>"
            + "</list>"
            + "<meta-data><creator>sip:1</creator><identifier>id7</identifier>"
            + "<timestamp>2020-01-02 03:04:05.006</timestamp><need-permit>true</need-permit></meta-data>"
            + "<version>9</version></public-group>";

    @Test
    public void readsAGroupResponse() {
        GetGroupMemberRspArgs rsp = XmlUtil.xmlToObj(GROUP, GetGroupMemberRspArgs.class);
        assertEquals("Full", rsp.getPullType());
        assertEquals("team", rsp.getList().getName());
        assertEquals(200, rsp.getList().getMax());
        assertEquals(1, rsp.getList().getValidtype());
        GroupMember ann = rsp.getList().getEntry().get(0);
        assertEquals("sip:1", ann.getUri());
        assertTrue(ann.getOwner());
        assertEquals("Ann", ann.getDisplayName());
        assertEquals("Bob", rsp.getList().getEntry().get(1).getDisplayName());
        assertEquals("sip:1", rsp.getMeta().getCreator());
        assertEquals("2020-01-02 03:04:05.006", rsp.getMeta().getTimestamp());
        assertTrue(rsp.getMeta().isNeedpermit());
        assertEquals(9, rsp.getVersion());
    }

    @Test
    public void writesWhatItReadsBack() {
        GetGroupMemberRspArgs rsp = XmlUtil.xmlToObj(GROUP, GetGroupMemberRspArgs.class);
        String xml = XmlUtil.objToXml(rsp);
        GetGroupMemberRspArgs again = XmlUtil.xmlToObj(xml, GetGroupMemberRspArgs.class);
        assertEquals("id7", again.getMeta().getIdentifier());
        assertEquals("sip:2", again.getList().getEntry().get(1).getUri());
        assertEquals(9, again.getVersion());
    }

    @Test
    public void readsACloudAddressBook() {
        CloudAddressBookRsp rsp = XmlUtil.xmlToObj("<AddressBookLists><statusCode>200</statusCode>"
                + "<list><name>Ann</name><addresses><address>a1</address><address>a2</address>"
                + "<workAddress>w</workAddress></addresses>"
                + "<company><company>ACME</company><position>boss</position></company>"
                + "<days><birthday>0101</birthday></days></list></AddressBookLists>", CloudAddressBookRsp.class);
        assertEquals(200, rsp.getStatusCode());
        CloudAddressBookInfo info = rsp.getList().get(0);
        assertEquals(Arrays.asList("a1", "a2"), info.getAddresses().getAddress());
        assertEquals(Arrays.asList("w"), info.getAddresses().getWorkAddress());
        assertEquals(null, info.getAddresses().getHomeAddress());
        assertEquals("ACME", info.getCompany().getCompany());
        assertEquals("boss", info.getCompany().getPosition());
        assertEquals(Arrays.asList("0101"), info.getDays().getBirthday());
    }

    @Test
    public void readsAPersonalResponseAndDecodesTheNames() {
        PersonalRspArgs rsp = XmlUtil.xmlToObj("<results><statuscode>200</statuscode><userinfo>"
                + "<configs><config name=\"sms\" version=\"2\">on</config></configs>"
                + "<personal version=\"3\" name=\"%E5%BC%A0%E4%B8%89\" nickname=\"Ann\"/>"
                + "<custom_config backupMessage=\"1\"/></userinfo></results>", PersonalRspArgs.class);
        assertEquals(200, rsp.statuscode);
        PersonalInfo me = rsp.userInfo.personalInfo;
        assertEquals(3, me.version);
        assertEquals("\u5f20\u4e09", me.getName());
        assertEquals("Ann", me.getNickname());
        assertEquals("on", rsp.userInfo.configs.get(0).text);
        assertEquals("1", rsp.userInfo.customConfig.backupMessage);
    }

    @Test
    public void readsTheContactGroups() {
        ContactGroupRspArgs rsp = XmlUtil.xmlToObj("<results><statuscode>200</statuscode>"
                + "<contacts version=\"4\"><buddylists><buddylist id=\"9\" name=\"All\"/></buddylists></contacts>"
                + "<contactGroups contactGroupversion=\"5\">"
                + "<buddylist id=\"1\" name=\"%E5%90%8C%E4%BA%8B\"><count>3</count></buddylist>"
                + "<buddylist id=\"2\" name=\"Family\"/></contactGroups></results>", ContactGroupRspArgs.class);
        assertEquals(200, rsp.statuscode);
        assertEquals(4, rsp.contacts.version);
        assertEquals("All", rsp.contacts.buddylists.buddylist.getName());
        assertEquals(5, rsp.contactGroups.contactGroupversion);
        RFContactLableInfo colleagues = rsp.contactGroups.buddylist.get(0);
        assertEquals(1, colleagues.getId());
        assertEquals("\u540c\u4e8b", colleagues.getName());
        assertEquals("3", colleagues.getCount());
        assertEquals("Family", rsp.contactGroups.buddylist.get(1).getName());
    }

    @Test
    public void malformedXmlIsRefused() {
        try {
            XmlUtil.xmlToObj("<public-group><list>", GetGroupMemberRspArgs.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
