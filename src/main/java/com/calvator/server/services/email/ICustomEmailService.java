/*
 * Declares four ways to send one message with a subject, sender list and reply-to list: to one
 * role, to several roles, to listed users, or to plain addresses. Only the recipient parameter
 * differs between the four methods.
 */
package com.calvator.server.services.email;

import com.obmenix.varlib.model.security.Role;
import com.obmenix.varlib.model.usergroup.User;

import java.util.List;

public interface ICustomEmailService
{
	public void emailRole(Role emailToRole, List<String> fromAddresses, List<String> replyToAddresses, String subject, String message);
	public void emailRoles(List<Role> emailToRoles, List<String> fromAddresses, List<String> replyToAddresses, String subject, String message);
	public void emailUsers(List<User> emailToUsers, List<String> fromAddresses, List<String> replyToAddresses, String subject, String message);
	public void emailToAddresses(List<String> emailToAddresses, List<String> fromAddresses, List<String> replyToAddresses, String subject, String message);

}
