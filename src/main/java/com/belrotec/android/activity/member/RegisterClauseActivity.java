/*
 * Shows the registration agreement as formatted text on a screen with no title bar, then reports
 * the user's choice back to the screen that opened it. onCreate sets up the window, inflates the
 * layout and then wires the views in initView. onClick either closes the screen plainly on the
 * back arrow, or sets result code 10 before closing when the agreement text is tapped. The opener
 * can tell these two outcomes apart only by the result code it receives.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;

/**
 * Acceptance is reported only through setResult, so it reaches the opener only when this screen
 * was started with startActivityForResult; a plain startActivity call gets no result back.
 */
public class RegisterClauseActivity extends BaseBlankActivity implements
		OnClickListener {

	/**
	 * Holds the agreement converted from HTML; initView sets it once and nothing here changes it
	 * later.
	 */
	private TextView tv_content;

	/**
	 * Tapping this view counts as accepting the agreement.
	 */
	private TextView tv_agreed_clause;

	private ImageView back_arrow;

	/**
	 * Null until onCreate fills it with the default display's size and density.
	 */
	private DisplayMetrics dm = null;

	/**
	 * A reference to this activity, set by setCurrentActivity during onCreate.
	 */
	private Activity currentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, which setView calls, because Android rejects window
		// feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题

		// getMetrics fills the passed object in place rather than returning one, so dm has to be
		// allocated first.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// setView has to come before initView because findViewById returns null until the layout
		// is inflated, and initView would then fail at its first setOnClickListener.
		setView();
		setCurrentActivity();
		initView();
	}

	private void initView() {

		// This activity is the listener for both clickable views, and onClick tells them apart by
		// view id.
		back_arrow = (ImageView) findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(this);

		tv_content = (TextView) findViewById(R.id.tv_content);
		// Html.fromHtml turns the markup into styled text, so headings, line breaks and the
		// highlighted clause 3.5 appear as formatting instead of raw tags. The whole agreement is
		// a single constant string, because Java joins concatenated literals at compile time.
		tv_content
				.setText(Html
						.fromHtml("<div class=\"J_dialog ui-dialog-content ui-widget-content\" scrolltop=\"0\" scrollleft=\"0\" style=\"width: auto; min-height: 0px; height: 471px;\">"
								+ "<b>星悦网站用户注册协议</b>"
								+ "<p class=\"on\">本协议是您与星悦网站（简称\"本站\"，网址：www.shop.example）所有者（以下简称为\"星悦\"）之间就星悦网站服务等相关事宜所订立的契约，请您仔细阅读本注册协议，您点击\"同意以下协议，提交\"按钮后，本协议即构成对双方有约束力的法律文件。</p>"
								+ "<strong>第1条 本站服务条款的确认和接纳</strong>"
								+ "<p>1.1 本站的各项电子服务的所有权和运作权归星悦所有。用户同意所有注册协议条款并完成注册程序，才能成为本站的正式用户。用户确认：本协议条款是处理双方权利义务的契约，始终有效，法律另有强制性规定或双方另有特别约定的，依其规定。 <br><br>1.2 用户点击同意本协议的，即视为用户确认自己具有享受本站服务、下单购物等相应的权利能力和行为能力，能够独立承担法律责任。<br><br>1.3 如果您在18周岁以下，您只能在父母或监护人的监护参与下才能使用本站。<br><br>1.4 星悦保留在中华人民共和国大陆地区法施行之法律允许的范围内独自决定拒绝服务、关闭用户账户、清除或编辑内容或取消订单的权利。</p>"
								+ "<strong>第2条 本站服务</strong>"
								+ "<p>2.1 星悦通过互联网依法为用户提供互联网信息等服务，用户在完全同意本协议及本站规定的情况下，方有权使用本站的相关服务。<br><br>2.2 用户必须自行准备如下设备和承担如下开支：（1）上网设备，包括并不限于电脑或者其他上网终端、调制解调器及其他必备的上网装置；（2）上网开支，包括并不限于网络接入费、上网设备租用费、手机流量费等。</p>"
								+ "<strong>第3条 用户信息</strong>"
								+ "<p>3.1 用户应自行诚信向本站提供注册资料，用户同意其提供的注册资料真实、准确、完整、合法有效，用 户注册资料如有变动的，应及时更新其注册资料。如果用户提供的注册资料不合法、不真实、不准确、不详尽的，用户需承担因此引起的相应责任及后果，并且星悦保留终止用户使用星悦各项服务的权利。 <br><br>3.2 用户在本站进行浏览、下单购物等活动时，涉及用户真实姓名/名称、通信地址、联系电话、电子邮箱等隐私信息的，本站将予以严格保密，除非得到用户的授权或法律另有规定，本站不会向外界披露用户隐私信息。<br><br>3.3 用户注册成功后，将产生用户名和密码等账户信息，您可以根据本站规定改变您的密码。用户应谨慎合理的保存、使用其用户名和密码。用户若发现任何非法使用用户账号或存在安全漏洞的情况，请立即通知本站并向公安机关报案。<br><br>3.4 每位用户只允许在星悦拥有一个有效账户，如有证据证明或星悦有理由相信用户存在恶意注册多个账户的情形，星悦有权采取取消订单、冻结或关闭账户等措施，给星悦造成损失的，用户承担赔偿责任。<br><br><span style=\"font-weight:bold;color:Red;\">3.5 用户同意，星悦拥有通过邮件、短信电话等形式，向在本站注册、购物用户、收货人发送订单信息、促销活动等告知信息的权利。</span><br><br>3.6 用户不得将在本站注册获得的账户借给他人使用，否则用户应承担由此产生的全部责任，并与实际使用人承担连带责任。<br><br>3.7 用户同意，星悦有权使用用户的注册信息、用户名、密码等信息，登录进入用户的注册账户，进行证据保全，包括但不限于公证、见证等。</p>"
								+ "<strong>第4条 用户依法言行义务</strong>"
								+ "<p>本协议依据国家相关法律法规规章制定，用户同意严格遵守以下义务：<br>"
								+ "<font>（1）</font>不得传输或发表：煽动抗拒、破坏宪法和法律、行政法规实施的言论，煽动颠覆国家政权，推翻社会主义制度的言论，煽动分裂国家、破坏国家统一的的言论，煽动民族仇恨、民族歧视、破坏民族团结的言论； <br>"
								+ "<font>（2）</font>从中国大陆向境外传输资料信息时必须符合中国有关法规；<br>"
								+ "<font>（3）</font>不得利用本站从事洗钱、窃取商业秘密、窃取个人信息等违法犯罪活动； <br>"
								+ "<font>（4）</font>不得干扰本站的正常运转，不得侵入本站及国家计算机信息系统；<br>"
								+ "<font>（5）</font>不得传输或发表任何违法犯罪的、骚扰性的、中伤他人的、辱骂性的、恐吓性的、伤害性的、庸俗的，淫秽的、不文明的等信息资料；<br>"
								+ "<font>（6）</font>不得传输或发表损害国家社会公共利益和涉及国家安全的信息资料或言论；<br>"
								+ "<font>（7）</font>不得教唆他人从事本条所禁止的行为；（8）不得利用在本站注册的账户进行牟利性经营活动；<br>"
								+ "<font>（9）</font>不得发布任何侵犯他人著作权、商标权等知识产权或合法权利的内容；用户应不时关注并遵守本站不时公布或修改的各类合法规则规定。本站保有删除站内各类不符合法律政策或不真实的信息内容而无须通知用户的权利。<br><br>若用户未遵守以上规定的，本站有权作出独立判断并采取暂停或关闭用户帐号等措施。用户须对自己在网上的言论和行为承担法律责任。</p>"
								+ "<strong>第5条 商品信息</strong>"
								+ "<p>本站上的商品价格、数量、是否有货等商品信息随时都有可能发生变动，本站不作特别通知。由于网站上商品信息的数量极其庞大，虽然本站会尽最大努力保证您所 浏览商品信息的准确性，但由于众所周知的互联网技术因素等客观原因存在，本站网页显示的信息可能会有一定的滞后性或差错，对此情形您知悉并理解；星悦 欢迎纠错，并会视情况给予纠错者一定的奖励。<br><br>为表述便利，商品和服务简称为\"商品\"或\"货物\"。</p>"
								+ "<strong>第6条 订单</strong>"
								+ "<p>6.1 在您下订单时，请您仔细确认所购商品的名称、价格、数量、型号、规格、尺寸、联系地址、电话、收货人等信息。收货人与用户本人不一致的，收货人的行为和意思表示视为用户的行为和意思表示，用户应对收货人的行为及意思表示的法律后果承担连带责任。<br><br>6.2 除法律另有强制性规定外，双方约定如下：本站上销售方展示的商品和价格等信息 仅仅是要约邀请，您下单时须填写您希望购买的商品数量、价款及支付方式、收货人、联系方式、收货地址（合同履行地点）、合同履行方式等内容；系统生成的订 单信息是计算机信息系统根据您填写的内容自动生成的数据，仅是您向销售方发出的合同要约；销售方收到您的订单信息后，只有在销售方将您在订单中订购的商品 从仓库实际直接向您发出时（ 以商品出库为标志），方视为您与销售方之间就实际直接向您发出的商品建立了合同关系；如果您在一份订单里订购了多种商品并且销售方只给您发出了部分商品 时，您与销售方之间仅就实际直接向您发出的商品建立了合同关系；只有在销售方实际直接向您发出了订单中订购的其他商品时，您和销售方之间就订单中该其他已 实际直接向您发出的商品才成立合同关系。您可以随时登录您在本站注册的账户，查询您的订单状态。<br><br>6.3 由于市场变化及各种以合理商业努力难以控制的因素的影响，本站无法保证您提交的订单信息中希望购买的商品都会有货；如您拟购买的商品，发生缺货，您有权取消订单。</p> "
								+ "<strong>第7条 配送</strong>"
								+ "<p>7.1 销售方将会把商品（货物）送到您所指定的收货地址，所有在本站上列出的送货时间为参考时间，参考时间的计算是根据库存状况、正常的处理过程和送货时间、送货地点的基础上估计得出的。<br><br>7.2 因如下情况造成订单延迟或无法配送等，销售方不承担延迟配送的责任：<br>"
								+ "<font>（1）</font>用户提供的信息错误、地址不详细等原因导致的；<br>"
								+ "<font>（2）</font>货物送达后无人签收，导致无法配送或延迟配送的；<br>"
								+ "<font>（3）</font>情势变更因素导致的；<br>"
								+ "<font>（4）</font>不可抗力因素导致的，例如：自然灾害、交通戒严、突发战争等。</p>"
								+ "<strong>第8条 所有权及知识产权条款</strong>"
								+ "<p>8.1 用户一旦接受本协议，即表明该用户主动将其在任何时间段在本站发表的任何形式 的信息内容（包括但不限于客户评价、客户咨询、各类话题文章等信息内容）的财产性权利等任何可转让的权利，如著作权财产权（包括并不限于：复制权、发行 权、出租权、展览权、表演权、放映权、广播权、信息网络传播权、摄制权、改编权、翻译权、汇编权以及应当由著作权人享有的其他可转让权利），全部独家且不 可撤销地转让给星悦所有，用户同意星悦有权就任何主体侵权而单独提起诉讼。<br><br>8.2 本协议已经构成《中华人民共和国著作权法》第二十五条（条文序号依照2011年版著作权法确定）及相关法律规定的著作财产权等权利转让书面协议，其效力及于用户在星悦网站上发布的任何受著作权法保护的作品内容，无论该等内容形成于本协议订立前还是本协议订立后。<br><br>8.3 用户同意并已充分了解本协议的条款，承诺不将已发表于本站的信息，以任何形式发布或授权其它主体以任何方式使用（包括但限于在各类网站、媒体上使用）。<br><br>8.4 星悦是本站的制作者,拥有此网站内容及资源的著作权等合法权利,受国家法律保护,有权不时地对本协议及本站的内容进行修改，并在本站张贴，无须另行通知用户。在法律允许的最大限度范围内，星悦对本协议及本站内容拥有解释权。<br><br>8.5 除法律另有强制性规定外，未经星悦明确的特别书面许可,任何单位或个人不得以任何方式非法地全部或部分复制、转载、引用、链接、抓取或以其他方式使用本站的信息内容，否则，星悦有权追究其法律责任。<br><br>8.6 本站所刊登的资料信息（诸如文字、图表、标识、按钮图标、图像、声音文件片段、数字下载、数据 编辑和软件），均是星悦或其内容提供者的财产，受中国和国际版权法的保护。本站上所有内容的汇编是星悦的排他财产，受中国和国际版权法的保护。本 站上所有软件都是星悦或其关联公司或其软件供应商的财产，受中国和国际版权法的保护。</p>"
								+ "<strong>第9条 责任限制及不承诺担保</strong>"
								+ "<p>除非另有明确的书面说明,本站及其所包含的或以其它方式通过本站提供给您的全部信息、内容、材料、产品（包括软件）和服务，均是在\"按现状\"和\"按现有\"的基础上提供的。<br><br>除非另有明确的书面说明,星悦不对本站的运营及其包含在本网站上的信息、内容、材料、产品（包括软件）或服务作任何形式的、明示或默示的声明或担保（根据中华人民共和国法律另有规定的以外）。<br><br>星悦不担保本站所包含的或以其它方式通过本站提供给您的全部信息、内容、材料、产品（包括软件）和服务、其服务器或从本站发出的电子信件、信息没有病毒或其他有害成分。<br><br>如因不可抗力或其它本站无法控制的原因使本站销售系统崩溃或无法正常使用导致网上交易无法完成或丢失有关的信息、记录等，星悦会合理地尽力协助处理善后事宜。</p>"
								+ "<strong>第10条 协议更新及用户关注义务</strong>"
								+ "<p>根据国家法律法规变化及网站运营需要，星悦有权对本协议条款不时地进行修改，修改后的协议一旦被张贴在本站上即生效，并代替原来的协议。用户可随时登录查阅最新协议；<i>用户有义务不时关注并阅读最新版的协议及网站公告。如用户不同意更新后的协议，可以且应立即停止接受星悦网站依据本协议提供的服务；如用户继续使用本网站提供的服务的，即视为同意更新后的协议。星悦建议您在使用本站之前阅读本协议及本站的公告。 </i>如果本协议中任何一条被视为废止、无效或因任何理由不可执行，该条应视为可分的且并不影响任何其余条款的有效性和可执行性。</p> "
								+ "<strong>第11条 法律管辖和适用</strong>"
								+ "<p>本协议的订立、执行和解释及争议的解决均应适用在中华人民共和国大陆地区适用之有效法律（但不包括其冲突法规则）。 如发生本协议与适用之法律相抵触时，则这些条款将完全按法律规定重新解释，而其它有效条款继续有效。 如缔约方就本协议内容或其执行发生任何争议，双方应尽力友好协商解决；协商不成时，任何一方均可向有管辖权的中华人民共和国大陆地区法院提起诉讼。</p> "
								+ "<strong>第12条 其他 </strong>"
								+ "<p>12.1 星悦网站所有者是指在政府部门依法许可或备案的星悦网站经营主体。<br><br>12.2 星悦尊重用户和消费者的合法权利，本协议及本网站上发布的各类规则、声明等其他内容，均是为了更好的、更加便利的为用户和消费者提供服务。本站欢迎用户和社会各界提出意见和建议，星悦将虚心接受并适时修改本协议及本站上的各类规则。<br><br>12.3 本协议内容中以黑体、加粗、下划线、斜体等方式显著标识的条款，请用户着重阅读。<br><br>12.4 您点击本协议上方的\"同意以下协议，提交\"按钮即视为您完全接受本协议，在点击之前请您再次确认已知悉并完全理解本协议的全部内容。"));

		tv_agreed_clause = (TextView) findViewById(R.id.tv_agreed_clause);
		tv_agreed_clause.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// An id with no matching case falls to default and does nothing, so any new clickable view
		// needs its own case.
		switch (view.getId()) {
		case R.id.back_arrow:
			// Finishing without calling setResult leaves the result at RESULT_CANCELED, so the
			// opener receives code 0 instead of 10.
			finish();
			break;
		case R.id.tv_agreed_clause:
			// This intent names NewMemberRegisterActivityOne but is never started here; it only
			// travels back to the opener as result data.
			Intent intent = new Intent(this,
					NewMemberRegisterActivityOne.class);
			// The opener's onActivityResult receives 10 as resultCode along with this intent, so
			// any change here must match the code the opener checks for.
			setResult(10, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates register_clause_activity; onCreate calls this before any view lookup.
	 */
	public void setView() {
		setContentView(R.layout.register_clause_activity);
	}

	/**
	 * Stores this activity in currentActivity.
	 */
	public void setCurrentActivity() {
		currentActivity = this;
	}
}
