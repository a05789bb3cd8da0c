package com.calvator.model.usergroup;

import static org.junit.Assert.*;

import com.obmenix.varlib.model.security.Permission;
import com.obmenix.varlib.model.security.Role;
import com.obmenix.varlib.model.usergroup.Group;
import com.obmenix.varlib.model.usergroup.User;

import java.util.Collections;
import java.util.Date;

import javax.naming.ldap.LdapName;

import org.junit.Test;

public class RemoteUserTest {

	@Test
	public void ldapUserAndGroupWrapTheirLocalOnes() throws Exception {
		final Role admin = new Role(Permission.PERM_NBC_SERVER_ADMIN);
		final Date expires = new Date(1700000000000L);
		User local = new User() {
			{
				username = "jdoe";
				oldUsername = "john";
				fullName = "John Doe";
				password = "secret";
				enabled = true;
				emailAddress = "jdoe@example.com";
				expirationDate = expires;
				roles = Collections.singletonList(admin);
				phoneNumber = "5550100";
				allowDefaultCreds = true;
			}
		};
		local.setUserId(42);

		LdapRemoteUser remote = new LdapRemoteUser(local);
		remote.setAuthServerId(3);
		remote.setAuthHost("ldap.example.com");
		remote.setDn(new LdapName("uid=jdoe,ou=people,dc=example,dc=com"));
		assertEquals("jdoe", remote.getUsername());
		assertEquals("john", remote.getOldUsername());
		assertEquals("secret", remote.getPassword());
		assertEquals(expires, remote.getExpirationDate());
		assertEquals(Integer.valueOf(42), remote.getUserId());
		assertTrue(remote.isEnabled());
		assertTrue(remote.getAllowDefaultCreds());
		assertTrue(remote.isAdmin());
		assertTrue(remote.isRemote());

		// the clone is a new wrapper of the same user that keeps its directory data
		LdapRemoteUser clone = remote.clone();
		assertNotSame(remote, clone);
		assertEquals("John Doe", clone.getFullName());
		assertEquals("5550100", clone.getPhoneNumber());
		assertEquals(3, clone.getAuthServerId());
		assertEquals("ldap.example.com", clone.getAuthHost());
		assertEquals(remote.getDn(), clone.getDn());

		Group group = new Group() {
			{
				name = "ops";
				users = Collections.<User>singletonList(remote);
			}
		};
		group.setGroupId(5);
		LdapRemoteGroup remoteGroup = new LdapRemoteGroup(group);
		remoteGroup.setAuthServerId(3);
		assertEquals("ops", remoteGroup.getName());
		assertEquals(Integer.valueOf(5), remoteGroup.getGroupId());
		assertSame(remote, remoteGroup.getUsers().get(0));
		assertEquals(3, remoteGroup.getAuthServerId());
	}

	@Test
	public void userWithoutAdminRoleIsNoAdmin() {
		assertFalse(new User().isAdmin());
		User viewer = new User() {
			{
				roles = Collections.singletonList(new Role(Permission.PERM_NBC_USER));
			}
		};
		assertFalse(new LdapRemoteUser(viewer).isAdmin());
	}
}
