/*
 * Returns styled copies of a SpannableString by treating key as a regular expression and marking
 * every match. The methods combine three marks in different ways: a blue foreground colour, a
 * TagEduClickable that forwards taps to a listener, and an education logo image span. Each method
 * copies the input first, so the caller's title is left unchanged. getEduLogo and getEduLogos
 * build the grey and the normal logo spans, and the logo always covers only the first character of
 * a match.
 */
package com.jallero.laola.utlis;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.teltenor.common.App;

import com.jallero.laola.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 标签字符转化
 */
public class TagTextUtil {

    public static SpannableString matcherSearchUser(SpannableString title, String key){
        String regexS = key;
        String titleS = title.toString();
        // key is compiled as a regex, so characters such as "." or "(" act as pattern syntax, and
        // a malformed key throws PatternSyntaxException.
        Matcher matcher = Pattern.compile(regexS).matcher(titleS);
        // The SpannableString constructor also copies spans already on title, so the new spans are
        // added on top of them.
        SpannableString sp = new SpannableString(title);
        int start;
        int end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            // The colour span covers the whole match; for title "#Edu# hi" and key "#Edu#" it
            // covers characters 0 to 5.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#66a3ff")), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    public static SpannableString matcherSearchEdu(SpannableString title, String key, EditText tv_content){
        String regexS = key;
        String titleS = title.toString();
        Matcher matcher = Pattern.compile(regexS).matcher(titleS);
        SpannableString sp = new SpannableString(title);
        int start;
        int end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            // The logo replaces only the first matched character. For a match at 3 to 8, the image
            // covers 3 to 4 and the blue colour covers 3 to 8, so the rest of the match stays
            // visible as blue text.
            sp.setSpan( getEduLogos(tv_content),matcher.start(),matcher.start()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#66a3ff")), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    public static SpannableString matcherSearchEduLogo(SpannableString title, String key, TextView tv_content){
        String regexS = key;
        String titleS = title.toString();
        Matcher matcher = Pattern.compile(regexS).matcher(titleS);
        SpannableString sp = new SpannableString(title);
        int start;
        int end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            // Only the logo is added here; the matched text keeps its existing colour.
            sp.setSpan( getEduLogos(tv_content),matcher.start(),matcher.start()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
    public static SpannableString matcherSearchEduLogoGray(SpannableString title, String key, TextView tv_content){
        String regexS = key;
        String titleS = title.toString();
        Matcher matcher = Pattern.compile(regexS).matcher(titleS);
        SpannableString sp = new SpannableString(title);
        int start;
        int end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            // Same as matcherSearchEduLogo, but with the grey logo from getEduLogo.
            sp.setSpan( getEduLogo(tv_content),matcher.start(),matcher.start()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    public static SpannableString matcherTagClickUser(SpannableString title, String key, View.OnClickListener listener){
        String regexS = key;
        String titleS = title.toString();
        Matcher matcher = Pattern.compile(regexS).matcher(titleS);
        SpannableString sp = new SpannableString(title);
        int start;
        int end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            // Taps reach the listener only if the displaying TextView has a link movement method
            // set.
            sp.setSpan(new TagEduClickable(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#66a3ff")), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    public static SpannableString matcherTagClickEdu(SpannableString title, String key, TextView tv_content, View.OnClickListener listener){
        String regexS = key;
        String titleS = title.toString();
        Matcher matcher = Pattern.compile(regexS).matcher(titleS);
        SpannableString sp = new SpannableString(title);
        int start;
        int end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            // All three spans start at the match start, so the first character is both the logo
            // and part of the clickable, blue range.
            sp.setSpan(new TagEduClickable(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan( getEduLogos(tv_content),matcher.start(),matcher.start()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#66a3ff")), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
    //教育圈的标志
    public static CenterAlignImageSpan getEduLogo(TextView tv_content) {
        // Bounds are set to the drawable's minimum size; without bounds the image span would have
        // zero size.
        Drawable draw = App.context.getResources().getDrawable(R.mipmap.logo_edu_gray);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        return new CenterAlignImageSpan(draw);
    }
    public static CenterAlignImageSpan getEduLogos(TextView tv_content) {
        // Same as getEduLogo, but loads the logo_edu resource, which the blue-highlight methods
        // use.
        Drawable draw = App.context.getResources().getDrawable(R.mipmap.logo_edu);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        return new CenterAlignImageSpan(draw);
    }

}
