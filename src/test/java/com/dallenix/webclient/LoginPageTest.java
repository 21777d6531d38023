package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginPageTest {
    @Test
    public void loginPageShowsTheFormThatPostsToLoginServlet() throws Exception {
        WebApp.Page page = new WebApp.Client().get("/Login.jsp");
        assertEquals(200, page.status);
        assertTrue(page.body.contains("action=\"LoginServlet\""));
        assertTrue(page.body.contains("name=\"account\""));
        assertTrue(page.body.contains("name=\"login\""));
        assertTrue(page.body.contains("name=\"password\""));
    }
}
