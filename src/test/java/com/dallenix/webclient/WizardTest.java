package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * The set-up wizard from WizardStart.jsp to WizardFinish.jsp. Each step is opened as its show() script does (its
 * panel in MenuFrame, its form in EditFrame), and each form returns through WizardRedirect.jsp?showNext=.
 */
public class WizardTest {
    private final WebApp.Client browser = new WebApp.Client();
    /** The panel the last step put in MenuFrame. */
    private String panel;

    @Before
    public void logIn() throws Exception {
        browser.login();
    }

    @Test
    public void wizardAddsEachElementFromStartToFinish() throws Exception {
        String start = browser.get("/WizardStart.jsp").body;
        assertTrue(start.contains("src=\"WizardLeft.jsp\" name=\"MenuFrame\"") && start.contains("src=\"WizardRight.jsp\" name=\"EditFrame\""));
        assertEquals(200, browser.get("/WizardRight.jsp").status);
        String left = browser.get("/WizardLeft.jsp").body;
        assertTrue(left.contains("parent.location.replace(\"root.html\")") && left.contains("show('wizard_add_storage')"));
        assertEquals(200, browser.get("/root.html").status);

        // 1. a storage device (choosing its location redraws the form with the location's parameters)
        WebApp.Page form = open(show(left, "wizard_add_storage"));
        form = submit(form, "updatepage", "1", "storskey", "nas");
        WebApp.Page next = submit(form, "storskey", "nas", "param_0_0", "nfs", "param_1_0", "wz16", "param_1_1", "wz16-dev",
            "param_2_1", "root", "param_3_0", "secret");
        // 2. managed storage: with one device the list goes straight to its form, with more the device is chosen
        form = open(step(next, "wizard_add_managed_store"));
        if (!form.body.contains("name=\"asfdata\""))
            form = submit(form, "actionList", "allocate", "items", WebApp.find(form.body, "value=\"([^\"]+)\"></td>\\s*<td[^>]*>nas</td>\\s*<td[^>]*><a [^>]*>wz16:/wz16-dev</a>"));
        assertTrue(form.body.contains("wz16:/wz16-dev"));
        next = submit(form, "type", "1", "resourcedesc", "wz16-managed", "storagedomain", "DOM", "storageuser", "bob",
            "storagepasswd", "pw", "size", "1073741824", "owningaccount", "Administration", "owninglab", "*any*");
        // 3. preferences: no page of its own, the panel goes on to the VLANs
        assertTrue(step(next, "wizard_set_pref").startsWith("SystemPrefs.jsp?wizard=true&source=WizardRedirect.jsp?showNext=wizard_list_vlan"));
        assertTrue(panel.contains("show('wizard_list_vlan')"));
        // 4. VLANs: their list, then a VLAN added
        assertTrue(open(show(panel, "wizard_list_vlan")).body.contains("VLAN ID"));
        form = open(show(panel, "wizard_add_vlan"));
        next = submit(form, "domain", "wz16-dom", "id", "16", "description", "wz16 vlan", "priority", "0", "usercomments", "");
        // 5. a provisioning network on that VLAN
        form = open(step(next, "wizard_add_network"));
        assertTrue(form.body.contains("name=\"lab\" value=\"*management*\""));
        next = submit(form, "subnetname", "wz16-pool", "startip", "10.116.0.1", "endip", "10.116.0.100", "ipmask", "255.255.0.0",
            "nameservers", "", "defaultgateway", "", "subnetasset", "wz16-dom:16", "shareable", "true");
        // 6. a workspace
        next = submit(open(step(next, "wizard_add_workspace")), "lab", "wz16-ws", "domain", "wz16.example.com");
        // 7. an IP list of that workspace from the network: with one workspace it is chosen already
        form = open(step(next, "wizard_add_ip"));
        if (!form.body.contains("AddSubnetServlet"))
            form = submit(form, "actionList", "add-ip-list-from-wizard", "items", "wz16-ws");
        assertTrue(form.body.contains("name=\"lab\" value=\"wz16-ws\""));
        next = submit(form, "subnetname", "wz16-ips", "subnetassetsowner", WebApp.find(form.body, "value=\"([^\"]*)\">wz16-pool<"),
            "startip", "10.116.0.10", "endip", "10.116.0.19");
        // 8. finish
        assertEquals("WizardFinish.jsp", step(next, "wizard_finish"));
        String finish = browser.get("/WizardFinish.jsp").body;
        assertTrue(finish.contains("src=\"WizardFinishBlank.jsp\" name=\"MenuFrame\"") && finish.contains("src=\"WizardFinishDetail.jsp\" name=\"EditFrame\""));
        assertEquals(200, browser.get("/WizardFinishBlank.jsp").status);
        String detail = browser.get("/WizardFinishDetail.jsp").body;
        assertTrue(detail.contains("Setup Complete") && detail.contains("parent.location='root.html'"));

        assertTrue(browser.get("/AllocStorage.jsp").body.contains(">wz16-managed</td>"));
        assertTrue(browser.get("/SubnetAssets.jsp").body.contains("wz16 vlan"));
        assertTrue(browser.get("/Subnets.jsp?account=*management*&lab=*management*").body.contains(">wz16-pool</a>"));
        String ips = browser.get("/IPAddrs.jsp").body;
        assertTrue(ips.contains(">wz16-ws<") && ips.contains(">wz16-ips<"));
    }

    /** A step whose save fails shows the error, whose OK goes back to the same step (sourceOnError). */
    @Test
    public void failedStepReturnsToItself() throws Exception {
        WebApp.Page form = open(show(browser.get("/WizardRedirect.jsp?showNext=wizard_add_vlan").body, "wizard_add_vlan"));
        submit(form, "domain", "wz16-dom", "id", "17", "description", "first", "priority", "0", "usercomments", "");
        WebApp.Page error = submit(form, "domain", "wz16-dom", "id", "17", "description", "second", "priority", "0", "usercomments", "");
        assertTrue(error.body.contains("(47)"));
        String back = WebApp.find(error.body, "self.location=\"([^\"]*)\"");
        assertEquals("WizardRedirect.jsp?showNext=wizard_add_vlan", back);
        assertTrue(browser.get("/" + back).body.contains("onLoad=\"show('wizard_add_vlan');\""));
    }

    /** The page a saved step returned to: WizardRedirect.jsp showing the next step. Runs that step's show(). */
    private String step(WebApp.Page redirect, String step) throws Exception {
        assertTrue(redirect.body, redirect.location.contains("/WizardRedirect.jsp?showNext=" + step));
        assertTrue(redirect.body.contains("onLoad=\"show('" + step + "');\""));
        return show(redirect.body, step);
    }

    /**
     * Runs show(step) of a wizard page's script: opens the panel it puts in MenuFrame (kept in panel) and answers the
     * page it puts in EditFrame, or the page that replaces the whole wizard.
     */
    private String show(String page, String step) throws Exception {
        String branch = WebApp.find(page, "(?s)source == \"" + Pattern.quote(step) + "\"\\)\\s*\\{(.*?)\\n\\t\\}");
        Matcher menu = Pattern.compile("frames\\[\"MenuFrame\"\\]\\.location\\.replace\\(\"([^\"]*)\"").matcher(branch);
        if (menu.find()) {
            WebApp.Page p = browser.get("/" + menu.group(1));
            assertEquals(200, p.status);
            panel = p.body;
            assertTrue(panel.contains("wizardCancel()"));
            return WebApp.find(branch, "frames\\[\"EditFrame\"\\]\\.location\\.replace\\(\"([^\"]*)\"");
        }
        return WebApp.find(branch, "parent\\.location\\.replace\\(\"([^\"]*)\"");
    }

    private WebApp.Page open(String path) throws Exception {
        WebApp.Page page = browser.get("/" + path);
        assertEquals(path, 200, page.status);
        return page;
    }

    /** Posts a page's first form as a browser does: its hidden fields, changed or added to by the given ones. */
    private WebApp.Page submit(WebApp.Page form, String... fields) throws Exception {
        Matcher action = Pattern.compile("<form [^>]*action=\"([^\"]+)\"").matcher(form.body);
        assertTrue(form.body, action.find());
        Map<String, String> values = new LinkedHashMap<String, String>();
        String body = form.body.substring(action.end());
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(body.substring(0, body.indexOf("</form>")));
        while (hidden.find())
            values.put(hidden.group(1), hidden.group(2).replace("&amp;", "&"));
        for (int i = 0; i + 1 < fields.length; i += 2)
            values.put(fields[i], fields[i + 1]);
        List<String> post = new ArrayList<String>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            post.add(e.getKey());
            post.add(e.getValue());
        }
        return browser.post("/" + action.group(1), post.toArray(new String[0]));
    }

}
