/*
 * Lists the kinds of SMS verification code, each with a label, a template id and a message text.
 * In each text, {0} marks where the code goes, so a caller must fill it in before sending.
 */
package com.elvator.enumrate;

public enum VerifyCodeType {
    /**
     * Each entry passes the template id second and the message text third. Every entry here uses
     * "0" as its template id.
     */
    LOGIN("动态登录", "0", "【示例公司】您正在进行动态登录，登录验证码是：{0}，请在10分钟内输入。"),
    REGISTER("注册", "0", "【示例公司】您的注册验证码是：{0}，请在10分钟内输入。"),
    BIND("绑定手机", "0", "【示例公司】您正在进行手机绑定，验证码是：{0}，请在10分钟内输入。"),
    REST("重设密码", "0", "【示例公司】您正在进行密码重置，验证码是：{0}，请在10分钟内输入。"),
    SPECIALOP("特殊权限操作", "0", "【示例公司】您正在进行特殊权限操作，验证码是：{0}，请在10分钟内输入。"),
    EMERGENCYCONTACT("紧急联系人", "0", "【示例公司】您正在协助设置紧急联系人，验证码是：{0}，请在10分钟内输入。"),
    UNBINDEMERGENCYCONTACT("取消紧急联系人", "0", "【示例公司】您正在协助取消设置紧急联系人，验证码是：{0}，请在10分钟内输入。"),
    ACCOUNTFORBEN("冻结账号", "0", "【示例公司】您正在协助冻结账号，验证码是：{0}，请在10分钟内输入。"),
    CLEARACCOUNTFORBEN("解冻账号", "0", "【示例公司】您正在协助解冻账号，验证码是：{0}，请在10分钟内输入。"),
    ACCOUNTINVALID("注销账号", "0", "【示例公司】您正在注销账号，验证码是：{0}，请在10分钟内输入。"),
    BUYVIPBYFRIEND("亲友代购", "0", "【示例公司】您的亲友正在帮您购买会员权益，验证码是：{0}，请在10分钟内输入。"),
    RESETBYEMERGENCYCONTACT("通过紧急联系人重设密码", "0", "【示例公司】您正在协助密码重置，验证码是：{0}，请在10分钟内输入。"),
    OLDTELVERTIFY("换绑手机验证", "0", "【示例公司】您正在进行换绑手机验证，验证码是：{0}，请在10分钟内输入。"),
    ;

    private final String description;
    private final String template;
    private final String templateId;

    /**
     * The parameter order differs from the field order, with templateId before template. Swapping
     * the two strings in a new entry would go unnoticed, since both are Strings.
     */
    VerifyCodeType(String description, String templateId, String template) {
        this.description = description;
        this.template = template;
        this.templateId = templateId;
    }

    public String getDescription() {
        return description;
    }

    public String getTemplate() {
        return template;
    }

    public String getTemplateId() {
        return templateId;
    }
}
