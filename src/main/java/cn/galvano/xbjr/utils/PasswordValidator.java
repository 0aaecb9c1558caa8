/*
 * Checks a password against length and character-class rules and returns the message of the first
 * rule it breaks, or an empty string when it passes.
 */
package cn.galvano.xbjr.utils;

public class PasswordValidator {

    /**
     * 密码强度验证
     */
    public static String validatePassword(String password) {
        // Length counts UTF-16 chars, from 6 to 16 inclusive; a null password throws. Later rules
        // only reject a password made of one class, so "abc123" passes while "abcdef" fails.
        if (password.length() < 6 || password.length() > 16) {
            return "请输入6~16个字符的密码";
        } else if (password.matches("^[0-9]+$")) {
            return "密码不能为纯数字";
        } else if (password.matches("^[a-z]+$")) {
            return "密码不能为纯小写字母";
        } else if (password.matches("^[A-Z]+$")) {
            return "密码不能为纯大写字母";
        } else if (password.matches("^[^0-9a-zA-Z]+$")) {
            return "密码不能为纯符号";
        } else if (password.matches(".*[\u4e00-\u9fa5].*")) {
            return "密码不能包含中文";
        }
        return "";
    }
}
