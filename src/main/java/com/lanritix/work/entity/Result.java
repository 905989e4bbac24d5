/*
 * One response shape shared by server calls. Callers check code first and then read only the
 * fields their endpoint supplies. Fields the server did not fill keep Java defaults: null for
 * objects and lists, 0 for ints. The nested types cover the notice, account balances, the member
 * profile and the profile flags.
 */
package com.lanritix.work.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器的应答：code 为 1 表示成功，其余为错误码（9998 未登录等）；其余字段依接口而有
 */
public class Result {
	/**
	 * An int field, so a response without code reads as 0, which is not success.
	 */
	private int code;
	/**
	 * Read on its own, separately from code.
	 */
	private int wpCode;
	/**
	 * An int flag for the five-image block; missing reads as 0.
	 */
	private int isFiveOpen;
	private String fee;
	private String img;
	private String url;
	private String subscribe;
	/**
	 * Single product detail of type product, apart from the products list below.
	 */
	private product product;
	/**
	 * Spec groups, each of them an Options with its values.
	 */
	private ArrayList<Options> options;
	private List<String> images;
	private List<String> fellows;
	private List<products> products;
	private List<Recommends> recommends;
	private List<categories> categories;
	/**
	 * One category, next to the categories list.
	 */
	private categories category;
	private List<icons> icons;
	private List<sliders> sliders;
	private List<Fives> fives;
	private Gonggao gonggao;
	/**
	 * A list for address listings; the singular address is used for one address.
	 */
	private List<Addresses> addresses;
	private Addresses address;
	private Orders order;
	private List<Orders> orders;
	private List<Income> income;
	private List<Withdraws> withdraws;
	private Account account;
	private Customer customer;
	/**
	 * Profile flags read by the member center.
	 */
	private Icon icon;

	public int getCode() {
		return code;
	}
	public int getWpCode() {
		return wpCode;
	}
	public int getIsFiveOpen() {
		return isFiveOpen;
	}
	public String getFee() {
		return fee;
	}
	public String getImg() {
		return img;
	}
	public String getUrl() {
		return url;
	}
	public String getSubscribe() {
		return subscribe;
	}
	public product getProduct() {
		return product;
	}
	public ArrayList<Options> getOptions() {
		return options;
	}
	public List<String> getImages() {
		return images;
	}
	public List<String> getFellows() {
		return fellows;
	}
	public List<products> getProducts() {
		return products;
	}
	public List<Recommends> getRecommends() {
		return recommends;
	}
	public List<categories> getCategories() {
		return categories;
	}
	public categories getCategory() {
		return category;
	}
	public List<icons> getIcons() {
		return icons;
	}
	public List<sliders> getSliders() {
		return sliders;
	}
	public List<Fives> getFives() {
		return fives;
	}
	public Gonggao getGonggao() {
		return gonggao;
	}
	public List<Addresses> getAddresses() {
		return addresses;
	}
	public Addresses getAddress() {
		return address;
	}
	public Orders getOrder() {
		return order;
	}
	public List<Orders> getOrders() {
		return orders;
	}
	public List<Income> getIncome() {
		return income;
	}
	public List<Withdraws> getWithdraws() {
		return withdraws;
	}
	public Account getAccount() {
		return account;
	}
	public Customer getCustomer() {
		return customer;
	}
	public Icon getIcon() {
		return icon;
	}

	/** 首页公告 */
	public static class Gonggao {
		private String title;
		/**
		 * Link opened when the notice is tapped.
		 */
		private String url;

		public String getTitle() {
			return title;
		}
		public String getUrl() {
			return url;
		}
	}

	/** 账户金额与代理奖励 */
	public static class Account {
		/**
		 * All amounts are strings, shown as given and not parsed.
		 */
		private String user_account;
		private String withdraw_amount;
		private String withdraw_queue_amount;
		private String reward_amount;
		private String reward_account;
		private String reward_frozen;

		public String getUser_account() {
			return user_account;
		}
		public String getWithdraw_amount() {
			return withdraw_amount;
		}
		public String getWithdraw_queue_amount() {
			return withdraw_queue_amount;
		}
		public String getReward_amount() {
			return reward_amount;
		}
		public String getReward_account() {
			return reward_account;
		}
		public String getReward_frozen() {
			return reward_frozen;
		}
	}

	/** 登录的会员；修改后的昵称与头像 */
	public static class Customer {
		/**
		 * Same id kept in UserData on login.
		 */
		private String customer_id;
		private String mobile;
		private String nickname;
		private String avatar;

		public String getCustomer_id() {
			return customer_id;
		}
		public String getMobile() {
			return mobile;
		}

		public String getNickname() {
			return nickname;
		}
		public String getAvatar() {
			return avatar;
		}
	}

	/** 个人中心的标记，"0" 为否；expire 为会员有效期 */
	public static class Icon {
		private String is_reward;
		private String unionID;
		private String wp;
		private String is_agent;
		/**
		 * Kept as a string and not parsed as a time.
		 */
		private String expire;

		public String getIs_reward() {
			return is_reward;
		}
		public String getUnionID() {
			return unionID;
		}
		public String getWp() {
			return wp;
		}
		public String getIs_agent() {
			return is_agent;
		}
		public String getExpire() {
			return expire;
		}
	}
}
